// Stand-in for Realm's RealmQuery (Realm can't load here): filters the stored objects of one class
// by field values (the field itself, or its getter).
package io.realm;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final Class<E> type;
    private List<Object> rows;

    RealmQuery(Class<E> type, List<Object> rows) {
        this.type = type;
        this.rows = rows;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        List<Object> kept = new ArrayList<>();
        for (Object row : rows) {
            Object fieldValue = read(row, fieldName);
            if (value == null ? fieldValue == null : value.equals(fieldValue)) {
                kept.add(row);
            }
        }
        rows = kept;
        return this;
    }

    public E findFirst() {
        return rows.isEmpty() ? null : type.cast(rows.get(0));
    }

    private Object read(Object row, String fieldName) {
        for (Field field : Realm.fields(type)) {
            if (field.getName().equals(fieldName)) {
                return Realm.value(field, row);
            }
        }
        // Unlike Realm, which matches only the model's field names, the stub also accepts a getter
        // named get, is or realmGet$ followed by the name.
        String suffix = Character.toUpperCase(fieldName.charAt(0)) + fieldName.substring(1);
        for (String name : new String[]{"get" + suffix, "is" + suffix, "realmGet$" + fieldName}) {
            try {
                Method getter = type.getMethod(name);
                return getter.invoke(row);
            } catch (ReflectiveOperationException ignored) {
                // try the next form
            }
        }
        throw new IllegalArgumentException("Field '" + fieldName + "' does not exist in " + type.getSimpleName());
    }
}
