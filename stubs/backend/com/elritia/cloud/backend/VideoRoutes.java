package com.elritia.cloud.backend;

/** The backend stand-in's paths for this area (see Backend). */
final class VideoRoutes {
    private VideoRoutes() {
    }

    static void register(Backend b) {
    }
}
