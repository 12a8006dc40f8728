package com.xh.libcommon.pack;

public class PayMode {

    public static final int TYPE_TWO=2;
    public static final int TYPE_THREE=3;

    public int type;

    public PayMode(int type) {
        this.type = type;
    }

    public static PayMode ofThree(){
        return  new PayMode(TYPE_THREE);
    }

    public static PayMode ofTwo(){
        return  new PayMode(TYPE_TWO);
    }

    public int getType() {
        return type;
    }
}
