/*
 * Factory that supplies a new empty ArrayList whenever the pool is empty.
 */
package k.b.a.t.k;

import java.util.ArrayList;

public class b implements a.b {
    @Override
    public Object create() {
        return new ArrayList<>();
    }
}
