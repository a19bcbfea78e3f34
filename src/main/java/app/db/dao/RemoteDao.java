package app.db.dao;

import app.db.remote.RemoteBean;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * The key/value table of the own server's remote config: suspending reads, blocking writes.
 */
public interface RemoteDao {

    Object getRemoteValue(String key, Continuation<? super String> continuation);

    Object getAll(Continuation<? super List<RemoteBean>> continuation);

    void insert(List<RemoteBean> list);

    void deleteAll();
}
