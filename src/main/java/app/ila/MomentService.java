/*
 * Declares moment queries and the aggregation of assets, which reports progress through a
 * ScanProgressHandler and completion through a MomentFinishListener. MomentServiceDefaults
 * supplies values for arguments a caller omits.
 */
package app.ila;

import com.bytedance.jalvivel.jni.AssetVector;
import com.bytedance.jalvivel.jni.MomentConfigVector;
import com.bytedance.jalvivel.jni.MomentOrderType;
import com.bytedance.jalvivel.jni.MomentVector;

import org.jetbrains.annotations.NotNull;

public interface MomentService {
    @NotNull
    MomentVector queryMoment(@NotNull String query, @NotNull MomentOrderType orderType, boolean flag);

    void aggregate(@NotNull AssetVector assets, @NotNull MomentConfigVector config, @NotNull ScanProgressHandler progressDelegate, @NotNull MomentFinishListener finishDelegate, boolean flag, int limit);

    final class MomentServiceDefaults {
        /**
         * Only bit 32 of mask matters here, and it replaces limit with 50. A call with limit 10
         * and mask 32 aggregates with 50, while mask 0 keeps 10. A non-null marker throws before
         * the service is reached.
         */
        public static void aggregateWithDefaults(MomentService service, AssetVector assets, MomentConfigVector config, ScanProgressHandler progressDelegate, MomentFinishListener finishDelegate, boolean flag, int limit, int mask, Object defaultArgMarker) {
            if (defaultArgMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: aggregate");
            }

            boolean useDefaultLimit = (mask & 32) != 0;
            if (useDefaultLimit) {
                limit = 50;
            }

            service.aggregate(assets, config, progressDelegate, finishDelegate, flag, limit);
        }

        /**
         * Bit 2 swaps orderType for MomentOrderTypeDefault and bit 4 sets flag to false, so mask 6
         * applies both; query always passes through unchanged.
         */
        public static MomentVector queryMomentWithDefaults(MomentService service, String query, MomentOrderType orderType, boolean flag, int mask, Object defaultArgMarker) {
            if (defaultArgMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryMoment");
            } else {
                if ((mask & 2) != 0) {
                    orderType = MomentOrderType.MomentOrderTypeDefault;
                }

                if ((mask & 4) != 0) {
                    flag = false;
                }

                return service.queryMoment(query, orderType, flag);
            }
        }
    }
}
