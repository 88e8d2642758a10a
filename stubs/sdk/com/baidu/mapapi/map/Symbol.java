// Stand-in for the Baidu map SDK's Symbol: accepts a colour and sizes; nothing is drawn.
package com.baidu.mapapi.map;

public class Symbol {
    public class Color {
        public int red;
        public int green;
        public int blue;
        public int alpha;
    }

    public void setSurface(Color color, int status, int lineWidth) {
    }

    public void setLineSymbol(Color color, int lineWidth) {
    }
}
