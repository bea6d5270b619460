package k.b.a.t.k;

import android.util.Log;

public final class a {

    /**
     * Shared resetter that leaves objects untouched. One instance serves every type through the
     * unchecked cast below.
     */
    public static final e_2<Object> a_5 =
            new e_2<Object>() {
                @Override
                public void a(Object object) {
                    // do nothing.
                }
            };

    @SuppressWarnings("unchecked")
    public static <T extends d> i.j.q.c<T> a(int size, b<T> factory) {
        // The double cast lets the single no-op resetter stand in for any T. It is sound here
        // because the resetter never reads its argument.
        return new c<>(new i.j.q.e_2<>(size), factory, (e_2<T>) (e_2<?>) a_5);
    }

    /**
     * An interface to allow clearing or resetting objects.
     *
     * @param <T> The type of the object to reset.
     */
    public interface e_2<T> {
        /**
         * Reset the object.
         */
        void a(T object);
    }

    /**
     * An interface to allow subclasses to store and modify pooling metadata.
     */
    public interface d {
        k.b.a.t.k.d g();
    }

    /**
     * An interface to allow creating new instances of objects.
     *
     * @param <T> The type of the object to be created.
     */
    public interface b<T> {
        T create();
    }

    public static final class c<T> implements i.j.q.c<T> {
        public final i.j.q.c<T> c;
        public final b<T> a_5;
        public final e_2<T> b;

        public c(i.j.q.c<T> pool, b<T> factory, e_2<T> resetter) {
            this.c = pool;
            this.a_5 = factory;
            this.b = resetter;
        }

        @Override
        public T acquire() {
            // A null from the wrapped pool means nothing was stored, so the factory makes a fresh
            // instance.
            T instance = c.acquire();
            if (instance == null) {
                instance = a_5.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + instance.getClass());
                }
            }

            // Objects that carry metadata have the a flag on their g() record cleared when they
            // leave the pool, and set again on release.
            if (instance instanceof d) {
                ((k.b.a.t.k.d.b) ((d) instance).g()).a = false;
            }
            return instance;
        }

        @Override
        public boolean a(T instance) {
            if (instance instanceof d) {
                ((k.b.a.t.k.d.b) ((d) instance).g()).a = true;
            }
            // The resetter runs before the object is handed back. The result is whatever the
            // wrapped pool returns.
            b.a(instance);
            return c.a(instance);
        }
    }
}
