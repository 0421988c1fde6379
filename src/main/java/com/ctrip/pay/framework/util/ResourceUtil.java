/*
 * Looks up Android resource ids by name and type in the package of the context held by
 * GlobalContext. The per-type getters all delegate to getResuorceIDByName, which uses
 * Resources.getIdentifier. Styleable entries exist only as fields of the generated R$styleable
 * class, so those lookups read that class by reflection.
 */
package com.ctrip.pay.framework.util;

import android.content.Context;

import com.ctrip.pay.framework.base.GlobalContext;

import java.lang.reflect.Field;

public class ResourceUtil {

    /**
     * 通过资源名获取ID
     */

    public static int getColorIDByName(String name) {
        return getResuorceIDByName(name, "color");
    }

    public static int getAnimIDByName(String name) {
        return getResuorceIDByName(name, "anim");
    }

    public static int getArrayIDByName(String name) {
        return getResuorceIDByName(name, "array");
    }

    public static int getAttrIDByName(String name) {
        return getResuorceIDByName(name, "attr");
    }

    public static int getDimenIDByName(String name) {
        return getResuorceIDByName(name, "dimen");
    }

    public static int getDrawableIDByName(String name) {
        return getResuorceIDByName(name, "drawable");
    }

    public static int getIDByName(String name) {
        return getResuorceIDByName(name, "id");
    }

    public static int getIntegerIDByName(String name) {
        return getResuorceIDByName(name, "integer");
    }

    public static int getStringIDByName(String name) {
        return getResuorceIDByName(name, "string");
    }

    public static int getLayoutIDByName(String name) {
        return getResuorceIDByName(name, "layout");
    }

    public static int getMenuIDByName(String name) {
        return getResuorceIDByName(name, "menu");
    }

    public static int getStyleIDByName(String name) {
        return getResuorceIDByName(name, "style");
    }

    public static int getXmlIDByName(String name) {
        return getResuorceIDByName(name, "xml");
    }

    public static int getRawIDByName(String name) {
        return getResuorceIDByName(name, "raw");
    }

    @SuppressWarnings("all")
    public static final int[] getResourceDeclareStyleableIntArray(String name) {
        try {
            // Returns the int[] field of that name, the attribute list of a declare-styleable; it
            // returns null when none matches or on any failure, and the failure is logged.
            Field[] r_fields = Class.forName(
                    GlobalContext.getInstance().getContext().getPackageName() + ".R$styleable").getFields();
            for (Field f : r_fields) {
                if (f.getName().equals(name)) {
                    return (int[]) f.get(null);
                }
            }
            return null;
        } catch (Exception e) {
            LogUtil.logError("", e);
            return null;
        }
    }

    @SuppressWarnings("all")
    public static int getStyleableIDByName(String name) {
        // The context is read before the try, so a context that is not yet set throws here instead
        // of returning 0.
        String styleableClassName = GlobalContext.getInstance().getContext().getPackageName() + ".R$styleable";
        try {
            Class<?> cls = Class.forName(styleableClassName);
            for (Field field : cls.getFields()) {
                String stylename = field.getName();
                // Works for int fields such as the Name_attr indexes; an int[] field with that
                // name fails the cast, which is caught and yields 0.
                if (stylename.equals(name))
                    return (Integer) field.get(null);
            }
        } catch (Exception e) {
            LogUtil.logError("", e);
        }
        return 0;
    }

    public static String getString(String resourceName) {
        // An unknown name resolves to id 0, which getString rejects with
        // Resources.NotFoundException.
        return GlobalContext.getInstance().getContext().getResources()
                .getString(getStringIDByName(resourceName));
    }

    public static int getResuorceIDByName(String name, String defType) {
        return getResourceIDByName(GlobalContext.getInstance().getContext(), name, defType);
    }

    // resolves the id in the package of the given context; 0 when not found
    private static int getResourceIDByName(Context c, String name, String defType) {
        // getIdentifier returns 0 when nothing matches, so callers get 0 both for an unknown name
        // and for a missing context.
        int ret = 0;
        if (c != null)
            ret = c.getResources().getIdentifier(name, defType,
                    c.getPackageName());
        return ret;
    }

}
