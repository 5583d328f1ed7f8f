/*
 * Plain holder of four text fields, each with a getter and a setter. Every value, the opacity
 * number included, stays a string, so callers must parse it. Fields are null until set. LenceBeans
 * extends this class, so lens entries carry these fields too.
 */
package com.evtetia.photoartisit.beans;

/**
 * One mask entry of def.json: its name, whether the photo is turned gray first ("ON"), the
 * blend effect and the mask's opacity in percent.
 */
public class PosterizeBeans {
    private String MaskName;
    private String GrayScale;
    private String Effect;
    private String Opacity;

    public String getMaskName() {
        return MaskName;
    }

    public void setMaskName(String maskName) {
        MaskName = maskName;
    }

    public String getGrayScale() {
        return GrayScale;
    }

    public void setGrayScale(String grayScale) {
        GrayScale = grayScale;
    }

    public String getEffect() {
        return Effect;
    }

    public void setEffect(String effect) {
        Effect = effect;
    }

    public String getOpacity() {
        return Opacity;
    }

    public void setOpacity(String opacity) {
        Opacity = opacity;
    }
}
