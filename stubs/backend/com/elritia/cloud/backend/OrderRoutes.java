package com.elritia.cloud.backend;

/** The backend stand-in's paths for this area (see Backend). */
final class OrderRoutes {
    private OrderRoutes() {
    }

    static void register(Backend b) {
    }
}
