/*
 * Holds one filter choice: its title, its GPUImageFilterTools filter type, a degree and a raw
 * resource id. All four fields are set once in the constructor and only read back through getters,
 * with no setters. Every instance shown is created by EffectService.
 */
package com.evtetia.photoartisit.courveFilters;

import com.evtetia.photoartisit.GPUImageFilterTools;

public class FilterEffect {

    private int FilterfileRaw;

    private GPUImageFilterTools.FilterType type;
    private String title;
    private int degree;

    public FilterEffect(String title, GPUImageFilterTools.FilterType type, int degree, int FilterFileRaw) {
        this.type = type;
        this.degree = degree;
        this.title = title;
        this.FilterfileRaw = FilterFileRaw;
    }

    public int getFilterfileRaw() {
        return FilterfileRaw;
    }

    public GPUImageFilterTools.FilterType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getDegree() {
        return degree;
    }
}
