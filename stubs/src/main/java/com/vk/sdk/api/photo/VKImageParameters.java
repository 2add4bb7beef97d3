package com.vk.sdk.api.photo;

/** Stand-in for the old VK SDK (com.vk.sdk, not served here): only the members this SDK calls. */
public class VKImageParameters {
	private final String format;

	private VKImageParameters(String format) {
		this.format = format;
	}

	public static VKImageParameters pngImage() {
		return new VKImageParameters("png");
	}

	@Override
	public String toString() {
		return format;
	}
}
