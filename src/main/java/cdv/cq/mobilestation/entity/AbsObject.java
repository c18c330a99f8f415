/*
 * Generic response envelope holding a status code, a message, a typed payload and a type.
 */
package cdv.cq.mobilestation.entity;

import java.io.Serializable;

public class AbsObject<T> implements Serializable{

        public String status;
        public String msg;
        public T data;
        public String type;


    /**
     * True only when status equals the fixed success code; a null status throws
     * NullPointerException.
     */
    public boolean isSuccess() {
        if (status.equals("000001")) {
            return true;
        } else
            return false;
    }
}
