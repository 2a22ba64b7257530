package com.elritia.cloud.backend;

/** The backend stand-in's paths for this area (see Backend). */
final class AuthRoutes {
    private AuthRoutes() {
    }

    static void register(Backend b) {
    }
}
