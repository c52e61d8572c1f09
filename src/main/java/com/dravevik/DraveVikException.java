/*
 * A checked exception that carries a plain message; getMessage returns exactly the string given to
 * the constructor.
 */
package com.dravevik;

/**
 * This class inheriting standard java exception interface to provide interface for exception handling and displaying.
 */
public class DraveVikException extends Exception implements NoProguard {

    public DraveVikException(String error) {
        super(error);
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }
}
