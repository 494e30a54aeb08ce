// Stand-in for the Qiniu upload SDK: upload settings (the region changes nothing here).
package com.qiniu.android.storage;

import com.qiniu.android.common.Zone;

public class Configuration {

    public static class Builder {

        public Builder zone(Zone zone) {
            return this;
        }

        public Configuration build() {
            return new Configuration();
        }
    }
}
