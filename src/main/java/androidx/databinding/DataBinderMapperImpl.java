// Stand-in for the class the Android build tool generates when data binding is on: it hands
// DataBindingUtil this app's binding mapper.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * Package-private, because DataBindingUtil in this same package creates it.
   */
  DataBinderMapperImpl() {
    addMapper(new com.cyvirex.blink.DataBinderMapperImpl());
  }
}
