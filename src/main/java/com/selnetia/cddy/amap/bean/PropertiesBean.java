/*
 * Holds the legend properties returned with isosurface and isoline data as a mutable bean, with
 * one getter and setter per field and two nested static beans for the isoline label and its text
 * style. No field is checked or derived: every setter stores its argument as given and every
 * getter returns it, so unset references read null, unset booleans false and unset ints 0.
 */
package com.selnetia.cddy.amap.bean;

/**
 * 等值面等值线返回的图例属性
 */
public class PropertiesBean {

    /**
     * Read and written through get_styleName and set_styleName, which keep the leading underscore
     * of the field name.
     */
    private String _styleName;
    /**
     * fill and stroke are read through isFill and isStroke, the boolean getter form, and both
     * default to false.
     */
    private boolean fill;
    private String fillColor;
    private IsoLineTextBean isoLineText;
    /**
     * Kept as a String rather than a number, so any parsing of the isoline value is left to the
     * caller.
     */
    private String isoLineVal;
    private boolean stroke;

    public String get_styleName() {
        return _styleName;
    }

    public void set_styleName(String _styleName) {
        this._styleName = _styleName;
    }

    public boolean isFill() {
        return fill;
    }

    public void setFill(boolean fill) {
        this.fill = fill;
    }

    public String getFillColor() {
        return fillColor;
    }

    public void setFillColor(String fillColor) {
        this.fillColor = fillColor;
    }

    public IsoLineTextBean getIsoLineText() {
        return isoLineText;
    }

    public void setIsoLineText(IsoLineTextBean isoLineText) {
        this.isoLineText = isoLineText;
    }

    public String getIsoLineVal() {
        return isoLineVal;
    }

    public void setIsoLineVal(String isoLineVal) {
        this.isoLineVal = isoLineVal;
    }

    public boolean isStroke() {
        return stroke;
    }

    public void setStroke(boolean stroke) {
        this.stroke = stroke;
    }

    /**
     * Static, so label settings can be built and passed to setIsoLineText without an enclosing
     * PropertiesBean instance.
     */
    public static class IsoLineTextBean {

        private String backGroundColor;
        private IsoLineTextStyleBean isoLineTextStyle;
        private String lineText;
        /**
         * minIntervalPointNum, padding and showTextNum are plain ints that read 0 when never set.
         */
        private int minIntervalPointNum;
        private int padding;
        private int showTextNum;

        public String getBackGroundColor() {
            return backGroundColor;
        }

        public void setBackGroundColor(String backGroundColor) {
            this.backGroundColor = backGroundColor;
        }

        public IsoLineTextStyleBean getIsoLineTextStyle() {
            return isoLineTextStyle;
        }

        public void setIsoLineTextStyle(IsoLineTextStyleBean isoLineTextStyle) {
            this.isoLineTextStyle = isoLineTextStyle;
        }

        public String getLineText() {
            return lineText;
        }

        public void setLineText(String lineText) {
            this.lineText = lineText;
        }

        public int getMinIntervalPointNum() {
            return minIntervalPointNum;
        }

        public void setMinIntervalPointNum(int minIntervalPointNum) {
            this.minIntervalPointNum = minIntervalPointNum;
        }

        public int getPadding() {
            return padding;
        }

        public void setPadding(int padding) {
            this.padding = padding;
        }

        public int getShowTextNum() {
            return showTextNum;
        }

        public void setShowTextNum(int showTextNum) {
            this.showTextNum = showTextNum;
        }

        /**
         * Nested one level further and reached through IsoLineTextBean.getIsoLineTextStyle; holds
         * the label color and two integer metrics.
         */
        public static class IsoLineTextStyleBean {

            private int asent;
            private String color;
            private int height;

            public int getAsent() {
                return asent;
            }

            public void setAsent(int asent) {
                this.asent = asent;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }
        }
    }
}
