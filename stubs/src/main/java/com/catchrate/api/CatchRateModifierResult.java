// Stand-in for Catch Rate Display's CatchRateModifierResult: a multiplier and the name it is shown under.
package com.catchrate.api;

public record CatchRateModifierResult(float multiplier, String name) {
}
