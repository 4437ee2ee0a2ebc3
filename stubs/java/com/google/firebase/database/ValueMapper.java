/*
 * Part of the stand-in for the Firebase Realtime Database SDK (a server): turns app objects into
 * the plain values the tree holds and back. A bean's properties are its public getX/isX getters
 * that have a matching setX setter or public field, and its public fields, named JavaBeans style
 * (getDisplayName gives "displayName"); @Exclude leaves a property out. Integral numbers are
 * kept as Long and others as Double; lists become maps keyed "0", "1", ...
 */
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

final class ValueMapper {

    private static final String SERVER_VALUE_KEY = ".sv";
    private static final String SERVER_VALUE_TIMESTAMP = "timestamp";
    private static final String FORBIDDEN_KEY_CHARACTERS = ".#$[]/";

    private static final Map<Class<?>, BeanProperties> sBeanProperties = new ConcurrentHashMap<>();

    private ValueMapper() {
    }

    //================================================================================
    // Keys
    //================================================================================

    static void checkKey(String key) {
        for (int i = 0; i < key.length(); i++) {
            char c = key.charAt(i);
            if (FORBIDDEN_KEY_CHARACTERS.indexOf(c) >= 0 || c < 32 || c == 127) {
                throw new IllegalArgumentException("Invalid key: " + key
                        + ". Keys must not contain '/', '.', '#', '$', '[', or ']'");
            }
        }
    }

    //================================================================================
    // App object to plain value
    //================================================================================

    /**
     * Null for null and for anything that holds no value (an empty map, list or bean).
     */
    static Object toPlain(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Number) return toPlainNumber((Number) value);
        if (value instanceof Character) return value.toString();
        if (value instanceof Enum) return ((Enum<?>) value).name();
        if (value instanceof Map) return toPlainMap((Map<?, ?>) value);
        if (value instanceof Collection) return toPlainList((Collection<?>) value);
        if (value.getClass().isArray()) {
            throw new IllegalArgumentException("Serializing Arrays is not supported, please use Lists instead");
        }
        return toPlainBean(value);
    }

    private static Object toPlainNumber(Number number) {
        if (number instanceof Long || number instanceof Integer || number instanceof Short || number instanceof Byte) {
            return number.longValue();
        }
        double d = number.doubleValue();
        if (d == Math.rint(d) && d >= Long.MIN_VALUE && d < 0x1p63) {
            return (long) d;
        }
        return d;
    }

    private static Object toPlainMap(Map<?, ?> map) {
        if (isServerValue(map)) {
            return Collections.singletonMap(SERVER_VALUE_KEY, map.get(SERVER_VALUE_KEY));
        }
        Map<String, Object> children = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            if (!(entry.getKey() instanceof String)) {
                throw new IllegalArgumentException("Maps with non-string keys are not supported");
            }
            String key = (String) entry.getKey();
            checkKey(key);
            putChild(children, key, toPlain(entry.getValue()));
        }
        return children.isEmpty() ? null : Collections.unmodifiableMap(children);
    }

    private static Object toPlainList(Collection<?> list) {
        Map<String, Object> children = new LinkedHashMap<>();
        int index = 0;
        for (Object item : list) {
            putChild(children, String.valueOf(index++), toPlain(item));
        }
        return children.isEmpty() ? null : Collections.unmodifiableMap(children);
    }

    private static Object toPlainBean(Object bean) {
        BeanProperties properties = propertiesOf(bean.getClass());
        if (properties.mReaders.isEmpty()) {
            throw new IllegalArgumentException("No properties to serialize found on class " + bean.getClass().getName());
        }
        Map<String, Object> children = new LinkedHashMap<>();
        for (Map.Entry<String, Object> reader : properties.mReaders.entrySet()) {
            putChild(children, reader.getKey(), toPlain(read(bean, reader.getValue())));
        }
        return children.isEmpty() ? null : Collections.unmodifiableMap(children);
    }

    private static void putChild(Map<String, Object> children, String key, Object plainValue) {
        if (plainValue != null) children.put(key, plainValue);
    }

    private static boolean isServerValue(Map<?, ?> map) {
        return map.size() == 1 && map.containsKey(SERVER_VALUE_KEY);
    }

    /**
     * Replaces every server value placeholder with its value at the moment of writing.
     */
    static Object resolveServerValues(Object plainValue, long now) {
        if (!(plainValue instanceof Map)) return plainValue;
        Map<?, ?> map = (Map<?, ?>) plainValue;
        if (isServerValue(map)) {
            if (SERVER_VALUE_TIMESTAMP.equals(map.get(SERVER_VALUE_KEY))) return now;
            throw new IllegalArgumentException("Unsupported server value: " + map.get(SERVER_VALUE_KEY));
        }
        Map<String, Object> children = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            children.put((String) entry.getKey(), resolveServerValues(entry.getValue(), now));
        }
        return Collections.unmodifiableMap(children);
    }

    //================================================================================
    // Plain value to app object
    //================================================================================

    @SuppressWarnings("unchecked")
    static <T> T fromPlain(Object plainValue, Class<T> valueType) {
        Object value = convert(plainValue, valueType);
        if (valueType.isPrimitive()) return (T) value;
        return valueType.cast(value);
    }

    private static Object convert(Object plain, Type type) {
        if (plain == null) return null;
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            Class<?> raw = (Class<?>) parameterized.getRawType();
            Type[] arguments = parameterized.getActualTypeArguments();
            if (Map.class.isAssignableFrom(raw)) return toMap(plain, arguments[1], raw);
            if (Collection.class.isAssignableFrom(raw)) return toCollection(plain, arguments[0], raw);
            return convert(plain, raw);
        }
        if (type instanceof WildcardType) return convert(plain, ((WildcardType) type).getUpperBounds()[0]);
        if (type instanceof TypeVariable) return convert(plain, ((TypeVariable<?>) type).getBounds()[0]);
        if (type instanceof GenericArrayType) {
            throw new IllegalArgumentException("Deserializing to arrays is not supported, please use Lists instead");
        }
        Class<?> c = (Class<?>) type;
        if (c == Object.class) return toJava(plain);
        if (c == String.class) {
            if (plain instanceof String) return plain;
            throw mismatch(plain, c);
        }
        if (c == Boolean.class || c == boolean.class) {
            if (plain instanceof Boolean) return plain;
            throw mismatch(plain, c);
        }
        if (c == Character.class || c == char.class) {
            if (plain instanceof String && ((String) plain).length() == 1) return ((String) plain).charAt(0);
            throw mismatch(plain, c);
        }
        if (c.isPrimitive() || Number.class.isAssignableFrom(c)) return toNumber(plain, c);
        if (c.isEnum()) return toEnum(plain, c);
        if (Map.class.isAssignableFrom(c)) return toMap(plain, Object.class, c);
        if (Collection.class.isAssignableFrom(c)) return toCollection(plain, Object.class, c);
        if (c.isArray()) {
            throw new IllegalArgumentException("Deserializing to arrays is not supported, please use Lists instead");
        }
        return toBean(plain, c);
    }

    /**
     * Maps keyed 0, 1, ... (at least half filled) come back as lists, as Firebase reads arrays.
     */
    private static Object toJava(Object plain) {
        if (!(plain instanceof Map)) return plain;
        Map<?, ?> map = (Map<?, ?>) plain;
        if (isArrayLike(map)) {
            List<Object> list = new ArrayList<>();
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                int index = Integer.parseInt((String) entry.getKey());
                while (list.size() <= index) list.add(null);
                list.set(index, toJava(entry.getValue()));
            }
            return list;
        }
        Map<String, Object> result = new HashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            result.put((String) entry.getKey(), toJava(entry.getValue()));
        }
        return result;
    }

    private static boolean isArrayLike(Map<?, ?> map) {
        int maxIndex = -1;
        for (Object key : map.keySet()) {
            int index = indexOf((String) key);
            if (index < 0) return false;
            maxIndex = Math.max(maxIndex, index);
        }
        return !map.isEmpty() && maxIndex < 2 * map.size();
    }

    /**
     * The index a key stands for, or -1 when the key is not a plain non-negative integer.
     */
    private static int indexOf(String key) {
        if (key.isEmpty() || key.length() > 9 || (key.length() > 1 && key.charAt(0) == '0')) return -1;
        for (int i = 0; i < key.length(); i++) {
            if (key.charAt(i) < '0' || key.charAt(i) > '9') return -1;
        }
        return Integer.parseInt(key);
    }

    private static Object toNumber(Object plain, Class<?> c) {
        if (!(plain instanceof Number)) throw mismatch(plain, c);
        Number number = (Number) plain;
        if (c == Double.class || c == double.class) return number.doubleValue();
        if (c == Float.class || c == float.class) return number.floatValue();
        if (c == Number.class) return number;
        if (c == Long.class || c == long.class) {
            if (number instanceof Double && (number.doubleValue() < Long.MIN_VALUE || number.doubleValue() >= 0x1p63)) {
                throw outOfRange(number, c);
            }
            return number.longValue();
        }
        double d = number.doubleValue();
        if (c == Integer.class || c == int.class) {
            if (d < Integer.MIN_VALUE || d > Integer.MAX_VALUE) throw outOfRange(number, c);
            return number.intValue();
        }
        if (c == Short.class || c == short.class) {
            if (d < Short.MIN_VALUE || d > Short.MAX_VALUE) throw outOfRange(number, c);
            return number.shortValue();
        }
        if (c == Byte.class || c == byte.class) {
            if (d < Byte.MIN_VALUE || d > Byte.MAX_VALUE) throw outOfRange(number, c);
            return number.byteValue();
        }
        throw mismatch(plain, c);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object toEnum(Object plain, Class<?> c) {
        if (!(plain instanceof String)) throw mismatch(plain, c);
        try {
            return Enum.valueOf((Class<? extends Enum>) c, (String) plain);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("Could not find enum value of " + c.getName() + " for value \"" + plain + "\"");
        }
    }

    @SuppressWarnings("unchecked")
    private static Object toMap(Object plain, Type valueType, Class<?> mapClass) {
        if (!(plain instanceof Map)) throw mismatch(plain, mapClass);
        Map<String, Object> result;
        if (mapClass.isAssignableFrom(HashMap.class)) {
            result = new HashMap<>();
        } else if (mapClass.isAssignableFrom(TreeMap.class)) {
            result = new TreeMap<>();
        } else {
            result = (Map<String, Object>) newInstance(mapClass);
        }
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) plain).entrySet()) {
            result.put((String) entry.getKey(), convert(entry.getValue(), valueType));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static Object toCollection(Object plain, Type elementType, Class<?> collectionClass) {
        if (!(plain instanceof Map) || !isArrayLike((Map<?, ?>) plain)) {
            throw new IllegalArgumentException("Expected a List while deserializing, but got a " + plain.getClass());
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) plain).entrySet()) {
            int index = indexOf((String) entry.getKey());
            while (list.size() <= index) list.add(null);
            list.set(index, convert(entry.getValue(), elementType));
        }
        if (collectionClass.isAssignableFrom(ArrayList.class)) return list;
        Collection<Object> result;
        if (collectionClass.isAssignableFrom(HashSet.class)) {
            result = new HashSet<>();
        } else {
            result = (Collection<Object>) newInstance(collectionClass);
        }
        result.addAll(list);
        return result;
    }

    private static Object toBean(Object plain, Class<?> c) {
        if (!(plain instanceof Map)) {
            throw new IllegalArgumentException("Can't convert object of type " + plain.getClass().getName() + " to type " + c.getName());
        }
        Object bean = newInstance(c);
        BeanProperties properties = propertiesOf(c);
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) plain).entrySet()) {
            Object writer = properties.mWriters.get(entry.getKey());
            if (writer instanceof Method) {
                Method setter = (Method) writer;
                invoke(setter, bean, convert(entry.getValue(), setter.getGenericParameterTypes()[0]));
            } else if (writer instanceof Field) {
                Field field = (Field) writer;
                try {
                    field.set(bean, convert(entry.getValue(), field.getGenericType()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            // A key with no setter or field on the class is left out, as Firebase does.
        }
        return bean;
    }

    private static IllegalArgumentException mismatch(Object plain, Class<?> c) {
        return new IllegalArgumentException("Failed to convert value of type " + plain.getClass().getName() + " to " + c.getName());
    }

    private static IllegalArgumentException outOfRange(Number number, Class<?> c) {
        return new IllegalArgumentException("Numeric value out of " + c.getSimpleName() + " range: " + number);
    }

    //================================================================================
    // Reflection
    //================================================================================

    private static Object newInstance(Class<?> c) {
        if (c.isInterface() || Modifier.isAbstract(c.getModifiers())) {
            throw new IllegalArgumentException("Class " + c.getName() + " can't be instantiated");
        }
        try {
            Constructor<?> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("Class " + c.getName() + " does not define a no-argument constructor.");
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw rethrow(e);
        }
    }

    private static Object read(Object bean, Object reader) {
        if (reader instanceof Method) return invoke((Method) reader, bean);
        try {
            return ((Field) reader).get(bean);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object invoke(Method method, Object target, Object... arguments) {
        try {
            return method.invoke(target, arguments);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw rethrow(e);
        }
    }

    private static RuntimeException rethrow(InvocationTargetException e) {
        Throwable cause = e.getCause();
        if (cause instanceof RuntimeException) return (RuntimeException) cause;
        if (cause instanceof Error) throw (Error) cause;
        return new IllegalStateException(cause);
    }

    private static BeanProperties propertiesOf(Class<?> c) {
        BeanProperties properties = sBeanProperties.get(c);
        if (properties == null) {
            properties = new BeanProperties(c);
            sBeanProperties.put(c, properties);
        }
        return properties;
    }

    /**
     * JavaBeans naming: the first letter goes to lower case unless the first two are both upper
     * case ("URL" stays "URL").
     */
    private static String propertyName(String suffix) {
        if (suffix.length() > 1 && Character.isUpperCase(suffix.charAt(0)) && Character.isUpperCase(suffix.charAt(1))) {
            return suffix;
        }
        return Character.toLowerCase(suffix.charAt(0)) + suffix.substring(1);
    }

    private static final class BeanProperties {
        /**
         * Getter methods or fields to write from, by property name.
         */
        private final Map<String, Object> mReaders = new LinkedHashMap<>();
        /**
         * Setter methods or fields to read into, by property name.
         */
        private final Map<String, Object> mWriters = new LinkedHashMap<>();

        private BeanProperties(Class<?> c) {
            Map<String, Method> getters = new LinkedHashMap<>();
            Map<String, List<Method>> setters = new LinkedHashMap<>();
            Map<String, Field> fields = new LinkedHashMap<>();
            Set<String> excluded = new HashSet<>();

            for (Method method : c.getMethods()) {
                if (Modifier.isStatic(method.getModifiers()) || method.isBridge() || method.isSynthetic()
                        || method.getDeclaringClass() == Object.class) {
                    continue;
                }
                String name = method.getName();
                String property = null;
                if (method.getParameterTypes().length == 0 && method.getReturnType() != void.class) {
                    if (name.startsWith("get") && name.length() > 3) {
                        property = propertyName(name.substring(3));
                        getters.put(property, method);
                    } else if (name.startsWith("is") && name.length() > 2
                            && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
                        property = propertyName(name.substring(2));
                        if (!getters.containsKey(property)) getters.put(property, method);
                    }
                } else if (method.getParameterTypes().length == 1 && name.startsWith("set") && name.length() > 3) {
                    property = propertyName(name.substring(3));
                    List<Method> sameName = setters.get(property);
                    if (sameName == null) {
                        sameName = new ArrayList<>();
                        setters.put(property, sameName);
                    }
                    sameName.add(method);
                }
                if (property != null && method.isAnnotationPresent(Exclude.class)) excluded.add(property);
            }
            for (Field field : c.getFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)) continue;
                fields.put(field.getName(), field);
                if (field.isAnnotationPresent(Exclude.class)) excluded.add(field.getName());
            }

            for (Map.Entry<String, Method> getter : getters.entrySet()) {
                String property = getter.getKey();
                if (excluded.contains(property)) continue;
                if (setters.containsKey(property) || fields.containsKey(property)) {
                    getter.getValue().setAccessible(true);
                    mReaders.put(property, getter.getValue());
                }
            }
            for (Map.Entry<String, List<Method>> setter : setters.entrySet()) {
                String property = setter.getKey();
                if (excluded.contains(property)) continue;
                Method chosen = setter.getValue().get(0);
                Method getter = getters.get(property);
                if (getter != null) {
                    for (Method candidate : setter.getValue()) {
                        if (candidate.getParameterTypes()[0] == getter.getReturnType()) chosen = candidate;
                    }
                }
                chosen.setAccessible(true);
                mWriters.put(property, chosen);
            }
            for (Map.Entry<String, Field> field : fields.entrySet()) {
                String property = field.getKey();
                if (excluded.contains(property)) continue;
                field.getValue().setAccessible(true);
                if (!mReaders.containsKey(property)) mReaders.put(property, field.getValue());
                if (!mWriters.containsKey(property) && !Modifier.isFinal(field.getValue().getModifiers())) {
                    mWriters.put(property, field.getValue());
                }
            }
        }
    }
}
