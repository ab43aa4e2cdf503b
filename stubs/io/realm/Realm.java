/*
 * Stand-in for io.realm.Realm (Realm Java 3.x API as the project calls it; the served Realm is a
 * native 10.x with another API). An in-memory store shared by all instances: the objects of each
 * model class, keyed by their @PrimaryKey field and kept by reference, so setters on a stored
 * object change the stored data. Asynchronous transactions run one at a time on a background
 * thread; their callbacks, and the change listeners of watched results, run afterwards on the
 * looper of the thread that asked. A failed transaction keeps the changes it made before failing.
 * Nothing is written to disk: the store lasts as long as the process.
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Realm implements Closeable {

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    private static final String TAG = "Realm";
    private static final Object LOCK = new Object();
    private static final Map<Class<?>, Map<Object, RealmObject>> TABLES = new HashMap<>();
    private static final List<RealmResults<?>> WATCHED = new ArrayList<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "realm-writer");
            thread.setDaemon(true);
            return thread;
        }
    });
    private static final Realm INSTANCE = new Realm();

    private Realm() {
    }

    /** The store lives in memory and needs no set-up; kept for the application's start. */
    public static void init(Context context) {
    }

    /**
     * Returns one shared object on every thread, whereas Realm gives each thread its own
     * reference-counted instance that may not be used from another thread.
     */
    public static Realm getDefaultInstance() {
        return INSTANCE;
    }

    @Override
    public void close() {
    }

    /** The shared instance is never closed: close() has nothing to release. */
    public boolean isClosed() {
        return false;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    /** Stores a copy of the object, or copies its fields into the stored one with the same key. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        synchronized (LOCK) {
            Map<Object, RealmObject> table = table(object.getClass());
            Object key = primaryKey(object);
            @SuppressWarnings("unchecked")
            E stored = (E) table.get(key);
            if (stored == object) return object;
            if (stored == null) {
                stored = copy(object);
                // An object whose key is null, or whose class has no @PrimaryKey field, is stored
                // under itself, so each call adds a new object; Realm refuses copyToRealmOrUpdate
                // for a class without a primary key.
                table.put(key == null ? stored : key, stored);
            } else {
                copyFields(object, stored);
            }
            return stored;
        }
    }

    /** Plain copies that no longer follow the store. */
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        synchronized (LOCK) {
            for (E object : objects) copies.add(copy(object));
        }
        return copies;
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction) {
        return executeTransactionAsync(transaction, null, null);
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        return executeTransactionAsync(transaction, onSuccess, null);
    }

    public RealmAsyncTask executeTransactionAsync(final Transaction transaction,
                                                  final Transaction.OnSuccess onSuccess,
                                                  final Transaction.OnError onError) {
        // A thread without a looper falls back to the main looper here, while Realm throws when an
        // asynchronous transaction is started from such a thread.
        final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        final RealmAsyncTask task = new RealmAsyncTask();
        task.setFuture(WRITER.submit(new Runnable() {
            @Override
            public void run() {
                Throwable error = null;
                try {
                    // The transaction gets this same shared instance on the writer thread, whereas
                    // Realm opens a separate instance for the background thread.
                    transaction.execute(Realm.this);
                } catch (Throwable e) {
                    error = e;
                }
                notifyWatched();
                final Throwable failure = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (task.isCancelled()) return;
                        if (failure == null) {
                            if (onSuccess != null) onSuccess.onSuccess();
                        } else if (onError != null) {
                            onError.onError(failure);
                        } else {
                            Log.e(TAG, "transaction failed", failure);
                        }
                    }
                });
            }
        }));
        return task;
    }

    // ---- the store, for RealmQuery, RealmResults and RealmObject ----

    static <E extends RealmObject> List<E> all(Class<E> clazz) {
        synchronized (LOCK) {
            List<E> objects = new ArrayList<>();
            for (RealmObject object : table(clazz).values()) objects.add(clazz.cast(object));
            return objects;
        }
    }

    /**
     * An object that is not stored is left alone and gives false, whereas Realm's deleteFromRealm
     * throws for an object it does not manage.
     */
    static boolean remove(RealmObject object) {
        synchronized (LOCK) {
            for (Iterator<RealmObject> it = table(object.getClass()).values().iterator(); it.hasNext(); ) {
                if (it.next() == object) {
                    it.remove();
                    return true;
                }
            }
            return false;
        }
    }

    static void watch(RealmResults<?> results) {
        synchronized (LOCK) {
            if (!WATCHED.contains(results)) WATCHED.add(results);
        }
    }

    static void unwatch(RealmResults<?> results) {
        synchronized (LOCK) {
            WATCHED.remove(results);
        }
    }

    private static void notifyWatched() {
        synchronized (LOCK) {
            for (RealmResults<?> results : WATCHED) results.loadLater();
        }
    }

    static Object fieldValue(Object object, String name) {
        for (Field field : fields(object.getClass())) {
            if (field.getName().equals(name)) {
                try {
                    return field.get(object);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException("no field " + name + " in " + object.getClass().getName());
    }

    static <E> void sort(List<E> objects, final String field, final Sort order) {
        Collections.sort(objects, new Comparator<E>() {
            @Override
            @SuppressWarnings("unchecked")
            public int compare(E a, E b) {
                Comparable<Object> x = (Comparable<Object>) fieldValue(a, field);
                Object y = fieldValue(b, field);
                int result = x == null ? (y == null ? 0 : -1) : (y == null ? 1 : x.compareTo(y));
                return order == Sort.DESCENDING ? -result : result;
            }
        });
    }

    private static Map<Object, RealmObject> table(Class<?> clazz) {
        Map<Object, RealmObject> table = TABLES.get(clazz);
        if (table == null) {
            table = new LinkedHashMap<>();
            TABLES.put(clazz, table);
        }
        return table;
    }

    private static Object primaryKey(Object object) {
        for (Field field : fields(object.getClass())) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                try {
                    return field.get(object);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }

    // The model's own fields and those of its model superclasses, looked up once per class.
    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = FIELDS.get(clazz);
        if (fields != null) return fields;
        fields = new ArrayList<>();
        for (Class<?> c = clazz; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) continue;
                field.setAccessible(true);
                fields.add(field);
            }
        }
        fields = Collections.unmodifiableList(fields);
        FIELDS.put(clazz, fields);
        return fields;
    }

    private static void copyFields(Object from, Object to) {
        try {
            for (Field field : fields(from.getClass())) field.set(to, field.get(from));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E> E copy(E object) {
        try {
            Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            copyFields(object, copy);
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot copy " + object.getClass().getName(), e);
        }
    }
}
