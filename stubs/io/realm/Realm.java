// Stand-in for Realm (its native library can't load on the JVM): an in-process object store, one
// per configuration name. Objects are copied in, found again with where(...).equalTo(...).findFirst(),
// and replaced by their @PrimaryKey value; writes need an open transaction, as in Realm.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike Realm, each getDefaultInstance call here builds a new instance with its own transaction
 * flag, where Realm hands back the cached instance for the calling thread. Query results here are
 * a snapshot, where Realm's are live. The object that copyToRealmOrUpdate returns is a plain copy
 * whose later changes are never saved, where Realm returns a managed object.
 */
public class Realm {

    private static final Map<String, Map<Class<?>, List<Object>>> stores = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    private final Map<Class<?>, List<Object>> store;
    private boolean inTransaction;

    private Realm(Map<Class<?>, List<Object>> store) {
        this.store = store;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new NullPointerException("No default RealmConfiguration was found.");
        }
        Map<Class<?>, List<Object>> store = stores.get(defaultConfiguration.name);
        if (store == null) {
            store = new HashMap<>();
            stores.put(defaultConfiguration.name, store);
        }
        return new Realm(store);
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Not in a write transaction");
        }
        inTransaction = false;
    }

    // The stand-in holds no native resources, so closing an instance releases nothing.
    public void close() {
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> type) {
        synchronized (stores) {
            List<Object> rows = store.get(type);
            return new RealmQuery<>(type, rows == null ? new ArrayList<>() : new ArrayList<>(rows));
        }
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        Class<?> type = object.getClass();
        Field key = null;
        for (Field field : fields(type)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                key = field;
            }
        }
        if (key == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + type);
        }
        E copy = copy(object);
        synchronized (stores) {
            List<Object> rows = store.get(type);
            if (rows == null) {
                rows = new ArrayList<>();
                store.put(type, rows);
            }
            Object keyValue = value(key, object);
            for (int i = 0; i < rows.size(); i++) {
                Object old = value(key, rows.get(i));
                if (old == null ? keyValue == null : old.equals(keyValue)) {
                    rows.set(i, copy);
                    return copy;
                }
            }
            rows.add(copy);
        }
        return copy;
    }

    @SuppressWarnings("unchecked")
    private static <E> E copy(E object) {
        try {
            java.lang.reflect.Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            for (Field field : fields(object.getClass())) {
                field.set(copy, field.get(object));
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + object.getClass(), e);
        }
    }

    static List<Field> fields(Class<?> type) {
        List<Field> result = new ArrayList<>();
        for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    result.add(field);
                }
            }
        }
        return result;
    }

    static Object value(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
