/*
 * Keeps all three lens values as text; Lens can be set but has no getter here, while the effect
 * and opacity have both.
 */
package com.evtetia.photoartisit.beans;

/**
 * One lens entry of def1.json: a mask entry plus the lens, how it is laid on the photo
 * ("Normal" shows it over the preview, anything else screen-blends it) and the lens opacity.
 */
public class LenceBeans extends PosterizeBeans {
    private String Lens;
    private String LensEffect;
    private String LensOpacity;

    public void setLens(String lens) {
        Lens = lens;
    }

    public String getLensEffect() {
        return LensEffect;
    }

    public void setLensEffect(String lensEffect) {
        LensEffect = lensEffect;
    }

    public String getLensOpacity() {
        return LensOpacity;
    }

    public void setLensOpacity(String lensOpacity) {
        LensOpacity = lensOpacity;
    }
}
