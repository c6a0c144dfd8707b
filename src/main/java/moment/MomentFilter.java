package moment;

import com.volcengine.ck.moment.base.CKMomentConfig;

import garvotec.HighlightResultByMedia;

import org.jetbrains.annotations.NotNull;

/**
 * Rule that decides whether a {@link HighlightResultByMedia} matches a {@link CKMomentConfig}.
 */
public interface MomentFilter {
    /**
     * @param config moment configuration
     * @param result result to check
     * @return `true` if the result matches, `false` otherwise
     */
    boolean matches(@NotNull CKMomentConfig config, @NotNull HighlightResultByMedia result);
}
