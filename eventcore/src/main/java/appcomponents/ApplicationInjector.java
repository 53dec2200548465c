package appcomponents;

/** Injector of EventApplication (Hilt's EventApplication_GeneratedInjector): the application reads the providers itself. */
public interface ApplicationInjector {
}
