/*
 * Carries one key/value string pair of the remote config table and is compared by value. The
 * constructor rejects null for either argument, but the public fields can be reassigned
 * afterwards, so equals and hashCode handle null fields.
 */
package app.db.remote;

import kotlin.jvm.internal.Intrinsics;

public final class RemoteBean {


    public String remoteKey;
    public String remoteValue;


    public RemoteBean(String remoteKey, String remoteValue)
    {
        super();

        Intrinsics.checkNotNullParameter( remoteKey, "remoteKey");
        Intrinsics.checkNotNullParameter( remoteValue, "remoteValue");


        this.remoteKey = remoteKey;
        this.remoteValue = remoteValue;
    }

    @Override
    public boolean equals(Object o)
    {


        if ( this != o)
        {
            if ( o instanceof RemoteBean)
            {
                RemoteBean remoteBean = (RemoteBean)o;

                // Two beans are equal only when both key and value match, so ("a","1") and
                // ("a","2") differ.
                if ( Intrinsics.areEqual( this.remoteKey, remoteBean.remoteKey) && Intrinsics.areEqual( this.remoteValue, remoteBean.remoteValue))
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
            else
            {

                return false;
            }
        }
        else
        {
            return true;
        }
    }

    @Override
    public int hashCode()
    {
        String value = this.remoteKey;
        // Combines the two hashes as key*31 + value, with a null field counting as 0. Example: key
        // "a" (97) and value "b" (98) give 97*31+98 = 3105.
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.remoteValue;

        result += value != null ? value.hashCode() : 0;
        return result;
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        // Prints as, for example, RemoteBean(remoteKey=a, remoteValue=b).
        builder.append("RemoteBean(remoteKey=");
        builder.append(this.remoteKey);
        builder.append(", remoteValue=");
        builder.append(this.remoteValue);
        builder.append(")");
        return builder.toString();
    }

}
