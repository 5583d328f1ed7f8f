/*
 * Holds one drawable resource id, set at construction and never changed.
 */
package com.evtetia.photoartisit.beans;

/**
 * A drawable that belongs to one entry of def.json or def1.json.
 */
public class ImageBeans {
    private int Image;

    public ImageBeans(int image) {
        Image = image;
    }

    public int getImage() {
        return Image;
    }
}
