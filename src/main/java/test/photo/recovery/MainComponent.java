package test.photo.recovery;

/**
 * Type of MainController's mainComponent field.
 */
public class MainComponent {
}
