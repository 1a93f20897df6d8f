/*
 * Answers GET /status by sending the browser to the static status page.
 */
package org.zendalix.engine.controller;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Controller
public class WebController {

    @RequestMapping(value="/status", method= RequestMethod.GET)
    public String redirect() {
        // The redirect: prefix makes Spring issue an HTTP redirect instead of rendering a view.
        return "redirect:/pages/status.html";
    }
}
