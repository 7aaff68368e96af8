/*
 * Carries no data; only its type tells it apart from other event objects.
 */
package com.example.mydemo.event;

public class DeleteEvent {

    public DeleteEvent(){

    }

}
