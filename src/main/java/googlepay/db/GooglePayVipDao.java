/*
 * Marker interface implemented by GooglePayVipDaoImpl; it declares no methods.
 */
package googlepay.db;

public interface GooglePayVipDao {
}
