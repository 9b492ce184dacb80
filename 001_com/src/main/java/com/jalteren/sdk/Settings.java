package com.jalteren.sdk;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Properties;

/**
 * Settings loaded from a properties file in the assets folder: each field marked with
 * {@link PropertyName} takes the value of the property of that name.
 */
public abstract class Settings {

    /**
     * @return the name of the properties file loadFromProperties(Context) reads.
     */
    public abstract String getDefaultPropertiesFilename();

    /**
     * @return true when all required settings are present.
     */
    public abstract boolean isValid();

    public void loadFromProperties(Context context) {
        loadFromProperties(context, getDefaultPropertiesFilename());
    }

    /**
     * Reads the properties file from the assets. A missing file throws JalterenConfigException;
     * properties absent from the file leave their fields as they are.
     */
    public void loadFromProperties(Context context, String fileName) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(fileName)) {
            properties.load(in);
        } catch (IOException e) {
            throw new JalterenConfigException("Cannot read configuration file " + fileName, 12001);
        }
        for (Class<?> c = getClass(); c != null && c != Settings.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                PropertyName propertyName = field.getAnnotation(PropertyName.class);
                if (propertyName == null || !properties.containsKey(propertyName.name())) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    field.set(this, properties.getProperty(propertyName.name()).trim());
                } catch (IllegalAccessException e) {
                    throw new JalterenConfigException(e.getMessage(), 12001);
                }
            }
        }
    }
}
