/*
 * Part of the stand-in for the Firebase Realtime Database SDK (a server): turns app objects into
 * the plain values the tree holds and back. A bean's properties are its public getX/isX getters
 * that have a matching setX setter, named JavaBeans style (getDisplayName gives "displayName");
 * @Exclude on the getter leaves a property out. Integral numbers are kept as Long and others as
 * Double; maps become child nodes.
 */
package com.google.firebase.database;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

final class ValueMapper {

    private static final String SERVER_VALUE_KEY = ".sv";
    private static final String SERVER_VALUE_TIMESTAMP = "timestamp";

    private ValueMapper() {
    }

    /**
     * Null for null and for anything that holds no value (an empty map or bean).
     */
    static Object toPlain(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            return d == Math.rint(d) ? (Object) ((Number) value).longValue() : (Object) d;
        }
        Map<String, Object> children = new LinkedHashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                putChild(children, String.valueOf(entry.getKey()), toPlain(entry.getValue()));
            }
        } else {
            for (Map.Entry<String, Method[]> property : propertiesOf(value.getClass()).entrySet()) {
                putChild(children, property.getKey(), toPlain(invoke(property.getValue()[0], value)));
            }
        }
        return children.isEmpty() ? null : Collections.unmodifiableMap(children);
    }

    private static void putChild(Map<String, Object> children, String key, Object plainValue) {
        if (plainValue != null) children.put(key, plainValue);
    }

    /**
     * Replaces every server value placeholder with its value at the moment of writing.
     */
    static Object resolveServerValues(Object plainValue, long now) {
        if (!(plainValue instanceof Map)) return plainValue;
        Map<?, ?> map = (Map<?, ?>) plainValue;
        if (map.size() == 1 && SERVER_VALUE_TIMESTAMP.equals(map.get(SERVER_VALUE_KEY))) return now;
        Map<String, Object> children = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            children.put((String) entry.getKey(), resolveServerValues(entry.getValue(), now));
        }
        return Collections.unmodifiableMap(children);
    }

    /**
     * Object and String take the plain value as it is; numbers convert to the asked type; a bean
     * is made with its no-argument constructor and filled through its setters.
     */
    static Object fromPlain(Object plain, Class<?> type) {
        if (plain == null || type == Object.class || type.isInstance(plain)) return plain;
        if (plain instanceof Number) {
            Number number = (Number) plain;
            if (type == double.class || type == Double.class) return number.doubleValue();
            if (type == long.class || type == Long.class) return number.longValue();
            if (type == int.class || type == Integer.class) return number.intValue();
            if (type == float.class || type == Float.class) return number.floatValue();
        }
        if (!(plain instanceof Map) || type.isPrimitive()) {
            throw new IllegalArgumentException("Failed to convert value of type " + plain.getClass().getName() + " to " + type.getName());
        }
        try {
            Object bean = type.getConstructor().newInstance();
            Map<String, Method[]> properties = propertiesOf(type);
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) plain).entrySet()) {
                Method[] property = properties.get(entry.getKey());
                // A key with no property on the class is left out, as Firebase does.
                if (property != null) invoke(property[1], bean, fromPlain(entry.getValue(), property[1].getParameterTypes()[0]));
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Class " + type.getName() + " can't be made from the database", e);
        }
    }

    private static Object invoke(Method method, Object target, Object... arguments) {
        try {
            return method.invoke(target, arguments);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The getter and the setter of each property, by property name.
     */
    private static Map<String, Method[]> propertiesOf(Class<?> c) {
        Map<String, Method[]> properties = new LinkedHashMap<>();
        for (Method getter : c.getMethods()) {
            String name = getter.getName();
            int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
            if (prefix == 0 || name.length() == prefix || getter.getParameterCount() > 0
                    || Modifier.isStatic(getter.getModifiers()) || getter.getDeclaringClass() == Object.class
                    || getter.isAnnotationPresent(Exclude.class)) {
                continue;
            }
            try {
                Method setter = c.getMethod("set" + name.substring(prefix), getter.getReturnType());
                String suffix = name.substring(prefix);
                properties.put(Character.toLowerCase(suffix.charAt(0)) + suffix.substring(1), new Method[]{getter, setter});
            } catch (NoSuchMethodException e) {
                // A getter with no setter is not a property.
            }
        }
        return properties;
    }
}
