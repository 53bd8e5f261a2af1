/*
 * Holds one HTTP reply: its status code and its decoded body text.
 */
package com.cy.privatespace.web;

class HttpResponse {
    public String body;
    public int code;
}
