/*
 * Gson exclusion strategy that decides by field name alone. A field is skipped when its name is in
 * exclusionFields, or, with reverse set, when it is not. No class is ever skipped. The setters
 * replace the name list and switch the mode.
 */
package com.fendanex.searchexps.framework.net;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * Gson去除字段的工具类<br />
 * 用GSON解析数据时，将serialVersionUID和attributes等属性从JSON字符串中去除
 */
public class SimpleExclusionStrategies implements ExclusionStrategy {
    private String[] exclusionFields = new String[] { "serialVersionUID",
            "attributes" };
    /**是否排除属性<br/>
    *默认为false，即根据字符数组exclusionFields排除属性；
    *若设置为true，则属性不出现在exclusionFields数组中的才排除掉（即被添加）
    */
    private boolean reverse = false;

    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }

    /**
     * Example: with the default list, a field named serialVersionUID returns true and is dropped,
     * while with reverse on only serialVersionUID and attributes are kept.
     */
    public boolean shouldSkipField(FieldAttributes attributes) {
        String name = attributes.getName();
        boolean result = contains(exclusionFields, name);
        // 是否颠倒过来
        if (reverse) {
            result = !result;
        }
        return result;
    }

    /**
     * Matching is exact and case-sensitive through String.equals, and stops at the first hit.
     */
    private boolean contains(String[] fields, String name) {
        for (int i = 0; i < exclusionFields.length; i++) {
            if (exclusionFields[i].equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置所有需要排除的字段名称（作为属性无需创建相应的实体）
     *
     * @param exclusionFields 调用者需要去除的属性数组<br />
     * 		  注意:此属性必须与实体Bean中的字段名称相同.
     */
    public void setExclusionFields(String[] exclusionFields) {
        this.exclusionFields = exclusionFields;
    }

    /**
     * 设置是否颠倒排除的属性
     *
     * @param reverse 只有为true时， 才以exclusionFields为添加的属性，其他一律排除
     */
    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }
}
