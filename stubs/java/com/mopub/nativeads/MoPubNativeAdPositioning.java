// Stand-in for MoPub native ads com.mopub.nativeads.MoPubNativeAdPositioning: where ads go in a list.
package com.mopub.nativeads;

import java.util.ArrayList;
import java.util.List;

public class MoPubNativeAdPositioning {
    public static final int NO_REPEAT = Integer.MAX_VALUE;

    public static class MoPubClientPositioning {
        final List<Integer> fixedPositions = new ArrayList<>();
        int repeatInterval = NO_REPEAT;

        public MoPubClientPositioning() {
        }

        public MoPubClientPositioning addFixedPosition(int position) {
            if (position >= 0 && !fixedPositions.contains(position)) {
                fixedPositions.add(position);
                fixedPositions.sort(null);
            }
            return this;
        }

        /** An ad every {@code interval} rows after the last fixed position (an interval below 2 means none). */
        public MoPubClientPositioning enableRepeatingPositions(int interval) {
            repeatInterval = interval > 1 ? interval : NO_REPEAT;
            return this;
        }
    }
}
