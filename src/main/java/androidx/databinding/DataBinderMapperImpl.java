package androidx.databinding;

/**
 * The mapper DataBindingUtil looks up by name. The data-binding compiler normally generates it;
 * here it hands every lookup on to the app's own mapper (which adds the base adapters' mapper
 * through collectDependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.milevia.magickey.DataBinderMapperImpl());
  }
}
