package com.cy.privatespace.service;

/**
 * Declares starting and stopping an app identified by package name.
 */
public interface IService{
    void startApp(String packageName);
    void stopApp(String packageName);
}
