/*
 * Response shown when the game exits: the inherited code and message plus a payload with an image,
 * a URL and two integer flags.
 */
package com.xh.sdk.bean;

import com.xh.libcommon.pack.StringDecoder;

public class ExitGameBean extends BaseBean {

    public DataBean data;

    @Override
    public String toString() {
        // Only data is printed here. The inherited code, msg and busAction do not appear.
        return StringDecoder.decode(new byte[]{},
                new byte[]{}) + data +
                '}';
    }

    public static class DataBean {
        public String img;
        public String url;
        public Integer back;
        public Integer state;

        @Override
        public String toString() {
            // Prints all four payload fields between decoded labels, and a field that was never
            // set prints as "null".
            return StringDecoder.decode(new byte[]{},
                    new byte[]{}) + img + '\'' +
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}) + url + '\'' +
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}) + back +
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}) + state +
                    '}';
        }
    }
}
