package org.zendalix.engine;

import org.junit.runner.RunWith;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * The application as it runs, on the test database (its tables made anew at each start) and with
 * the SMTP server of the tests on port 3025.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(properties = {
    "spring.datasource.url=jdbc:mariadb://localhost:3306/engine_test",
    "spring.jpa.hibernate.ddl-auto=create",
    "spring.mail.port=3025"})
@AutoConfigureMockMvc
public abstract class EngineTest {
}
