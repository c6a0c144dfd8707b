package com.bytedance.ies.talnenor.veadapter;

/**
 * Canvas behind a clip: its kind ("canvas_color", ...), colour and size.
 */
public class CanvasParam {
    public String type = "";
    public String color = "";
    public int width;
    public int height;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public String toString() {
        return "CanvasParam{type=" + type + ", color=" + color + ", width=" + width + ", height=" + height + '}';
    }
}
