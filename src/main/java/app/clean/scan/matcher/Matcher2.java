package app.clean.scan.matcher;

public abstract interface Matcher2<T> {
     /**
      * The implementations here end in a throw for a null argument.
      */
     boolean accept(T t);
}
