package googlepay.db;

import com.sysalor.googlepay.db.entity.GooglePayVipInfoBean;

import java.util.concurrent.Callable;

import z.m;

public class InsertVipInfoCallable implements Callable<m> {
    public final GooglePayVipInfoBean bean;
    public final GooglePayVipDaoImpl dao;

    public InsertVipInfoCallable(GooglePayVipDaoImpl dao, GooglePayVipInfoBean googlePayVipInfoBean) {
        this.dao = dao;
        this.bean = googlePayVipInfoBean;
    }

    @Override
    public m call() throws Exception {
        this.dao.database.c();
        try {
            this.dao.insertionAdapter.f(this.bean);
            this.dao.database.l();
            return m.a;
        } finally {
            this.dao.database.g();
        }
    }
}
