// Stand-in for Catch Rate Display's BallApiResult: a ball's multiplier, whether it applies, its text and guarantee.
package com.catchrate.api;

public record BallApiResult(float multiplier, boolean applies, String description, boolean guaranteed) {
}
