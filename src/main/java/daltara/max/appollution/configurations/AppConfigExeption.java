package daltara.max.appollution.configurations;

/**
 * Thrown when code meets a build configuration it has no case for.
 */
public class AppConfigExeption extends RuntimeException {
}
