/*
 * Common base that makes each model Serializable and shallow-cloneable through Object.clone.
 */
package app.data;

import java.io.Serializable;

public class BaseModel implements Serializable, Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
