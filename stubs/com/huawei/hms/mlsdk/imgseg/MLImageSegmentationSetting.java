// Stand-in for com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting of Huawei ML Kit (not served
// by a registry). The stand-in analyzer has one way of cutting out (see MLImageSegmentationAnalyzer),
// so the options are accepted and have no effect.
package com.huawei.hms.mlsdk.imgseg;

public class MLImageSegmentationSetting {
    private MLImageSegmentationSetting() {
    }

    public static class Factory {
        public Factory setAnalyzerType(int analyzerType) {
            return this;
        }

        public Factory setExact(boolean exact) {
            return this;
        }

        public Factory setScene(int scene) {
            return this;
        }

        public MLImageSegmentationSetting create() {
            return new MLImageSegmentationSetting();
        }
    }
}
