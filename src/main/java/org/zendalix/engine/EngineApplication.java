/*
 * Spring Boot entry point; main starts the application context, which scans this package and below
 * for services and converters.
 */
package org.zendalix.engine;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class EngineApplication {

    public static void main(final String[] args) {
        SpringApplication.run(EngineApplication.class, args);
    }
}
