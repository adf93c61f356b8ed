package androidx.databinding;

/** The mapper DataBindingUtil looks up (normally generated): the app's layouts. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.velvatra.casttv.DataBinderMapperImpl());
    }
}
