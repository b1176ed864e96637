package com.apps.loancalculatorapp;

/**
 * This class is a trigger for data binding code generation. It's not used by the app at runtime.
 * <p>
 * Any data binding layout resource that doesn't have a corresponding generated Binding class causes
 * a compile-time error.
 * This class triggers data binding Binding class generation for all layout resources, fixing the compile-time error.
 */
public class DataBindingTriggerClass {
}
