// Stand-in for Catch Rate Display's CatchRateBallProvider: answers for one ball against the Pokemon being aimed at.
package com.catchrate.api;

public interface CatchRateBallProvider {
    BallApiResult evaluate(BallContext context);

    /** What a provider is told about the target. */
    final class BallContext {
        private final String primaryType;
        private final String secondaryType;

        public BallContext(String primaryType, String secondaryType) {
            this.primaryType = primaryType;
            this.secondaryType = secondaryType;
        }

        public String getPrimaryType() { return primaryType; }
        public String getSecondaryType() { return secondaryType; }
    }
}
