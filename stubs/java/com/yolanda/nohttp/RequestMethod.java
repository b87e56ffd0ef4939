/*
 * Stand-in for the NoHttp library (com.yolanda.nohttp): the HTTP methods a request can use.
 */
package com.yolanda.nohttp;

public enum RequestMethod {
    POST
}
