// Stand-in for DataFixerUpper's DataResult: a value, or the error that kept it from being made.
package com.mojang.serialization;

import java.util.Optional;

public record DataResult<R>(Optional<R> result, Optional<String> error) {
	public static <R> DataResult<R> success(R result) {
		return new DataResult<>(Optional.of(result), Optional.empty());
	}

	public static <R> DataResult<R> error(String message) {
		return new DataResult<>(Optional.empty(), Optional.of(message));
	}
}
