package googlepay.db;

import com.sysalor.googlepay.db.entity.GooglePayVipInfoBean;

import java.util.concurrent.Callable;

import u.b0.a.f.f;
import u.z.c;
import z.m;

public class DeleteVipInfoCallable implements Callable<m> {
    public final GooglePayVipInfoBean bean;
    public final GooglePayVipDaoImpl dao;

    public DeleteVipInfoCallable(GooglePayVipDaoImpl dao, GooglePayVipInfoBean googlePayVipInfoBean) {
        this.dao = dao;
        this.bean = googlePayVipInfoBean;
    }

    @Override
    public m call() throws Exception {
        this.dao.database.c();
        try {
            c<GooglePayVipInfoBean> adapter = this.dao.deletionAdapter;
            GooglePayVipInfoBean entity = this.bean;
            f statement = adapter.a();
            try {
                adapter.d(statement, entity);
                statement.c();
            } catch (Throwable e) {
                adapter.c(statement);
                throw e;
            }
            // 释放语句
            if (statement == adapter.c) {
                adapter.a.set(false);
            }
            this.dao.database.l();
            return m.a;
        } finally {
            this.dao.database.g();
        }
    }
}
